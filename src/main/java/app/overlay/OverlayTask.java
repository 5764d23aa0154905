/*
 * Runnable that defers a call to an overlay host: when built from an m_2, it calls that host's c()
 * when run.
 */
package app.overlay;

import app.overlay.m_2;

public final class OverlayTask implements Runnable {
    public final int kind;
    public final Object target;

    public OverlayTask(m_2 host) {
        kind = 0;
        target = host;
    }

    public OverlayTask(g5.p_2 source) {
        kind = 1;
        target = source;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 :
                ((m_2)target).c();
                break;
            default: break;
        }

    }

}
