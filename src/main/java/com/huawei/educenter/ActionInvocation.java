/*
 * Immutable record of one action invocation, built through the nested Builder: the builder
 * collects a calling package name, a module name and an action, and build() copies them into a new
 * ActionInvocation whose toString reports all three.
 */
package com.huawei.educenter;

public class ActionInvocation {
    private String callingPackageName;
    private String moduleName;
    private InvocationAction action;

    ActionInvocation(Builder builder) {
        // Only null triggers the fallback to the package name of the context held by
        // AppContextHolder2, so that context must be available whenever the builder left the name
        // unset.
        this.callingPackageName = builder.callingPackageName == null ? AppContextHolder2.getInstance().getContext().getPackageName() : builder.callingPackageName;
        this.moduleName = builder.moduleName;
        this.action = builder.action;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String toString() {
        return "ActionInvocation{CallingPackageName='" + this.callingPackageName + '\'' + ", ModuleName='" + this.moduleName + '\'' + ", " + this.action + '}';
    }

    public static class Builder {
        private String callingPackageName;
        private InvocationAction action;
        private String moduleName;

        /**
         * Private, so outside code gets builders only through ActionInvocation.builder().
         */
        private Builder() {
        }

        public ActionInvocation build() {
            return new ActionInvocation(this);
        }

        public Builder setCallingPackageName(String str) {
            this.callingPackageName = str;
            return this;
        }

        public Builder setModuleName(String str) {
            this.moduleName = str;
            return this;
        }

        public Builder setAction(InvocationAction action) {
            this.action = action;
            return this;
        }
    }
}
