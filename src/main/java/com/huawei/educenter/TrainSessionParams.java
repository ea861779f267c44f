/*
 * An immutable value holding the four ids of one spoken test, set once in the constructor and only
 * read afterwards.
 */
package com.huawei.educenter;

/**
 * Identifies one spoken test of a scenario: the server session and the assessment, scenario and
 * phase it belongs to.
 */
public class TrainSessionParams {
    private final String sessionId;
    private final long assessmentId;
    private final String scenarioId;
    private final String scenarioPhaseId;

    /**
     * No argument is checked, so the string ids may be null and the assessment id any long.
     */
    public TrainSessionParams(String sessionId, long assessmentId, String scenarioId, String scenarioPhaseId) {
        this.sessionId = sessionId;
        this.assessmentId = assessmentId;
        this.scenarioId = scenarioId;
        this.scenarioPhaseId = scenarioPhaseId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getAssessmentId() {
        return assessmentId;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getScenarioPhaseId() {
        return scenarioPhaseId;
    }
}
