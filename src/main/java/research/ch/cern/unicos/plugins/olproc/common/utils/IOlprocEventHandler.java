package research.ch.cern.unicos.plugins.olproc.common.utils;

import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Reports messages to the user; the ...WithPrompt ones also show them in a dialog.
 */
public interface IOlprocEventHandler
{
    void handleInfo(String message, UserReportGenerator.type type);

    void handleWarning(String message, UserReportGenerator.type type);

    void handleWarning(String message, UserReportGenerator.type type, Exception exception);

    void handleError(String message, UserReportGenerator.type type, Exception exception);

    void handleInfoWithPrompt(String message);

    /**
     * The prompt variants take the exception first, unlike handleWarning and handleError, which
     * take it last.
     */
    void handleWarningWithPrompt(Exception exception, String message);

    void handleErrorWithPrompt(Exception exception, String message);
}
