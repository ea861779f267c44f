/*
 * Wraps a camera2 OutputConfiguration in a private OutputState, which also holds a mutable
 * physical camera id and a sharing flag, and stores it as the base class's output object. The
 * Surface constructor and wrap both build an OutputState. The Object constructor passes any output
 * straight through, but the getters cast output back to OutputState, so they require that type.
 * getSurface reads through getOutputConfiguration, which checks the type before casting.
 */
package com.huawei.educenter;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

/**
 * Wraps an {@link OutputConfiguration} together with a physical camera id.
 */
class SurfaceOutputConfig extends BaseOutputConfig {

    /**
     * Creates an instance with a new {@link OutputConfiguration} for the given surface.
     *
     * @param surface the surface
     */
    SurfaceOutputConfig(Surface surface) {
        // Creates the OutputConfiguration for the surface here, so the physical camera id starts
        // as null and sharing starts as false.
        this(new OutputState(new OutputConfiguration(surface)));
    }

    SurfaceOutputConfig(Object output) {
        super(output);
    }

    static SurfaceOutputConfig wrap(OutputConfiguration configuration) {
        return new SurfaceOutputConfig(new OutputState(configuration));
    }

    @Override
    public Surface getSurface() {
        return ((OutputConfiguration) getOutputConfiguration()).getSurface();
    }

    @Override
    public String getPhysicalCameraId() {
        return ((OutputState) this.output).physicalCameraId;
    }

    @Override
    public void setPhysicalCameraId(String physicalCameraId) {
        ((OutputState) this.output).physicalCameraId = physicalCameraId;
    }

    @Override
    public Object getOutputConfiguration() {
        // Guards the cast below. Output stored through the Object constructor must be an
        // OutputState.
        Checks.checkArgument(this.output instanceof OutputState);
        return ((OutputState) this.output).outputConfiguration;
    }

    /**
     * A mutable holder whose equality covers all three fields, so two states that wrap equal
     * configurations still differ once their camera ids differ.
     */
    private static final class OutputState {
        final OutputConfiguration outputConfiguration;
        String physicalCameraId;
        boolean sharingEnabled;

        OutputState(OutputConfiguration outputConfiguration) {
            this.outputConfiguration = outputConfiguration;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof OutputState)) {
                return false;
            }
            OutputState other = (OutputState) object;
            return Objects.equals(outputConfiguration, other.outputConfiguration)
                    && sharingEnabled == other.sharingEnabled
                    && Objects.equals(physicalCameraId, other.physicalCameraId);
        }

        @Override
        public int hashCode() {
            int result = 1;
            // The ^ operator binds more loosely than *, so each step computes (31 * result) XOR
            // the field hash. Starting from 1, the first step gives 31 XOR the configuration hash.
            result = 31 * result ^ outputConfiguration.hashCode();
            result = 31 * result ^ (sharingEnabled ? 1 : 0);
            // A null camera id contributes 0, which agrees with Objects.equals treating two null
            // ids as equal.
            result = 31 * result ^ (physicalCameraId == null ? 0 : physicalCameraId.hashCode());
            return result;
        }
    }
}
