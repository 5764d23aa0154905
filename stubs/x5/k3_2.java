/*
 * Stand-in for the analytics SDK's measurement host: s() its stored preferences (K the default event
 * parameters), z() its value checks, D() its log, v its limits, x() its service, g() its debug switch.
 */
package x5;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class k3_2 {
    public final Preferences preferences = new Preferences();
    public final a7_2 utils = new a7_2();
    public final Log log = new Log();
    public final Limits v = new Limits();
    public final u5_2 service = new u5_2();
    public boolean debug;

    public Preferences s() {
        return preferences;
    }

    public a7_2 z() {
        return utils;
    }

    public Log D() {
        return log;
    }

    public u5_2 x() {
        return service;
    }

    public boolean g() {
        return debug;
    }

    public static final class Preferences {
        public final StoredBundle K = new StoredBundle();
    }

    public static final class StoredBundle {
        private Bundle value = new Bundle();

        public Bundle a() {
            return new Bundle(value);
        }

        public void b(Bundle bundle) {
            value = new Bundle(bundle);
        }
    }

    public static final class Log {
        public final Channel z = new Channel();

        public String v() {
            return "FA";
        }
    }

    public static final class Channel {
        public final List<String> messages = new ArrayList<>();

        public void a(String message) {
            messages.add(message);
        }

        public void b(String message, Object first) {
            messages.add(message + ": " + first);
        }

        public void c(String message, Object first, Object second) {
            messages.add(message + ": " + first + ", " + second);
        }
    }

    public static final class Limits {
        public int maxDefaultParameters = 25;

        public int k() {
            return maxDefaultParameters;
        }
    }
}
