/* Stand-in for the analytics SDK's task that sends the default event parameters to the service. */
package x5;

import android.os.Bundle;

public class j5_2 implements Runnable {
    public final u5_2 service;
    public final d7_2 metadata;
    public final Bundle parameters;

    public j5_2(u5_2 service, d7_2 metadata, Bundle parameters) {
        this.service = service;
        this.metadata = metadata;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        service.defaultParameters = parameters;
    }
}
