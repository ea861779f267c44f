/*
 * Carries the arguments for a training screen: session, scenario and scenario phase ids, a numeric
 * assessment id and a corpus response object that has already been fetched. The caller fills a
 * Request, stores it in this holder, and the receiving side reads each value back through the
 * matching getter.
 */
package com.huawei.educenter.service.aienglish.scenario.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.UiProtocol;
import com.huawei.educenter.service.aienglish.net.response.GetCorpusResponse;

public class TrainFragmentProtocol implements UiProtocol {
    private Request mRequest;

    public Request getRequest() {
        return mRequest;
    }

    public void setRequest(Request mRequest) {
        this.mRequest = mRequest;
    }

    public static class Request implements UiProtocol.ArgsParam {
        private String sessionId;
        private String scenarioId;
        private String scenarioPhaseId;
        /**
         * A primitive long, so it reads as 0 when it was never set, unlike the String fields,
         * which stay null.
         */
        private long assessmentId;
        private GetCorpusResponse corpus;

        public long getAssessmentId() {
            return assessmentId;
        }

        public GetCorpusResponse getCorpus() {
            return corpus;
        }

        public String getScenarioId() {
            return scenarioId;
        }

        public String getScenarioPhaseId() {
            return scenarioPhaseId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setAssessmentId(long assessmentId) {
            this.assessmentId = assessmentId;
        }

        public void setCorpus(GetCorpusResponse corpus) {
            this.corpus = corpus;
        }

        public void setScenarioId(String scenarioId) {
            this.scenarioId = scenarioId;
        }

        public void setScenarioPhaseId(String scenarioPhaseId) {
            this.scenarioPhaseId = scenarioPhaseId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
