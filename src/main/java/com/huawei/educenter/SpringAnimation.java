package com.huawei.educenter;

/**
 * Runs a spring in coordinates relative to a base value held in currentValue. The spring moves
 * from 0 toward targetValue minus the base, and each frame adds the base back to get the animated
 * value. configure sets the target, stiffness, damping, end value and start velocity; reset clears
 * all of it and removes this animation from AnimationHandler. A pendingValue other than
 * Float.MAX_VALUE marks a new target, which the next frame applies by rebasing on the property's
 * current reading.
 */
public class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    private float currentValue = 0.0f;
    private float pendingValue = Float.MAX_VALUE;
    private SpringForce spring;
    private float targetValue = 0.0f;

    @Override
    boolean updateValueAndVelocity(long j) {
        MassState state;
        float f = this.pendingValue;
        // Rebase frame: the base becomes the property's current value, the spring end becomes
        // target minus base, and the spring advances only half the elapsed time. For example
        // target 100, current 30 and elapsed 16 give a spring end of 70 advanced by 8. It returns
        // false so the animation keeps running.
        if (f != Float.MAX_VALUE) {
            this.targetValue = f;
            this.pendingValue = Float.MAX_VALUE;
            setStartVelocity(this.velocity);
            float floatValue = this.property.getValue(this.target);
            this.currentValue = floatValue;
            this.spring.setEndValue(this.targetValue - floatValue, this.velocity);
            state = this.spring.updateValues(j / 2);
            this.value = state.position + this.currentValue;
            this.velocity = state.velocity;
            return false;
        }
        // Normal frame: a spring position of 40 with a base of 30 gives a value of 70.
        state = this.spring.updateValues(j);
        float f2 = state.position;
        float f3 = this.currentValue;
        this.value = f2 + f3;
        this.velocity = state.velocity;
        // Rest is tested on the relative position (value minus base) and the velocity.
        if (!isAtRest(this.value - f3, this.velocity)) {
            return false;
        }
        // At rest the value snaps to exactly end plus base with zero velocity, and true ends the
        // animation.
        this.value = this.spring.getEndPosition() + this.currentValue;
        this.velocity = 0.0f;
        return true;
    }

    public <K> SpringAnimation(K k, FloatProperty<K> floatProperty, SpringForce springForce) {
        super(k, floatProperty);
        this.spring = springForce;
        // With a null property the base stays 0.
        if (floatProperty != null) {
            this.currentValue = floatProperty.getValue(k);
        }
        // The spring starts at relative 0, which matches the base as its origin.
        this.spring.setValueThreshold(getValueThreshold()).snap(0.0f);
    }

    private void resetValueHolder() {
        Object target = this.target;
        // If the property is missing, a property backed by a holder starting at 0 is installed; if
        // only the target is missing, the existing property is set to 0. Either way the base
        // becomes 0.
        if (target == null || this.property == null) {
            FloatProperty floatProperty = this.property;
            if (floatProperty == null) {
                final FloatHolder floatHolder = new FloatHolder(0.0f);
                this.property = new FloatProperty("FloatValueHolder") {
                    @Override // com.huawei.educenter.FloatProperty
                    public float getValue(Object obj) {
                        return floatHolder.getValue();
                    }

                    @Override // com.huawei.educenter.FloatProperty
                    public void setValue(Object obj, float f) {
                        floatHolder.setValue(f);
                    }
                };
            } else {
                floatProperty.setValue(target, 0.0f);
            }
            this.currentValue = 0.0f;
            return;
        }
        // With both target and property present, the base is the property's current reading.
        this.currentValue = this.property.getValue(target);
    }

    public SpringAnimation reset() {
        this.target = null;
        this.property = null;
        setStartVelocity(0.0f);
        this.targetValue = 0.0f;
        this.currentValue = 0.0f;
        // After reset the spring sits at 0 with an end position of 1.0 and velocity 0.
        this.spring.reset().snap(0.0f).setEndPosition(1.0f, 0.0f, -1L);
        AnimationHandler.getInstance().removeCallback(this);
        return super.resetState();
    }

    public <K> SpringAnimation configure(K k, FloatProperty<K> floatProperty, float f, float f2, float f3, float f4) {
        setTargetProperty(k, floatProperty);
        setStartVelocity(f4);
        this.targetValue = f3;
        resetValueHolder();
        // Needs resetValueHolder first so the base is fresh; the end is relative, so a target of
        // 1.0 over a base of 0.25 gives a spring end of 0.75.
        this.spring.reset().setStiffness(f).setDamping(f2).snap(0.0f).setEndPosition(f3 - this.currentValue, f4, -1L);
        return this;
    }

    public SpringForce getSpring() {
        return this.spring;
    }

    boolean isAtRest(float f, float f2) {
        return this.spring.isAtEquilibrium(f, f2);
    }
}
