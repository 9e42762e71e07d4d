// Stand-in for the job queue library's job parameters (priority, network, persistence, tags).
package com.cheshmak.android.jobqueue;

import java.util.HashSet;

public class Params {
    public final int priority;
    public boolean requiresNetwork;
    public boolean persistent;
    public HashSet<String> tags;

    public Params(int priority) {
        this.priority = priority;
    }

    public Params requireNetwork() {
        requiresNetwork = true;
        return this;
    }
}
