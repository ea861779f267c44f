/*
 * Holds one row of the dialogue transition table, filled in through Builder with chained setters.
 * The builder writes straight into a single transition, and build returns that same object, so
 * setters called after build still change it and one builder yields one transition. Fields left
 * unset stay null.
 */
package com.huawei.educenter;

/**
 * One entry of the dialogue table: in state source, event moves to target and runs action (may be
 * null).
 */
public class DialogueTransition {
    private ConversationState source;
    private DialogueEvent event;
    private ConversationState target;
    private Executable action;

    public static Builder builder() {
        return new Builder();
    }

    public ConversationState getSource() {
        return source;
    }

    public DialogueEvent getEvent() {
        return event;
    }

    public ConversationState getTarget() {
        return target;
    }

    public Executable getAction() {
        return action;
    }

    public static class Builder {
        /**
         * Created together with the builder; every setter changes it in place.
         */
        private final DialogueTransition transition = new DialogueTransition();

        public Builder setSource(ConversationState source) {
            transition.source = source;
            return this;
        }

        public Builder setEvent(DialogueEvent event) {
            transition.event = event;
            return this;
        }

        public Builder setTarget(ConversationState target) {
            transition.target = target;
            return this;
        }

        public Builder setAction(Executable action) {
            transition.action = action;
            return this;
        }

        public DialogueTransition build() {
            return transition;
        }
    }
}
