// Stand-in for the Optimizely SDK JSON class com.optimizely.JSON.OptimizelyGoal: not served here.
package com.optimizely.JSON;

import com.optimizely.event.DelayedDispatch;

/**
 * A goal of the project: its id, event name, type and the view it watches.
 */
public class OptimizelyGoal {
    private Long id;
    private String event;
    private DelayedDispatch.GoalType type;
    private String target;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(final String event) {
        this.event = event;
    }

    public DelayedDispatch.GoalType getType() {
        return type;
    }

    public void setType(final DelayedDispatch.GoalType type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(final String target) {
        this.target = target;
    }
}
