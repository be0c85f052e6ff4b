/*
 * Handles user messages by printing each one to standard output; the prompt variants print first
 * and then queue a modal dialog. Every public method goes through report, so all lines share one
 * format. The prompt variants use type UNSPECIFIED because they take no type.
 */
package research.ch.cern.unicos.plugins.olproc.common.utils;

import javax.inject.Named;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Writes every message to the console as a line with its level and type.
 */
@Named
public class OlprocEventHandler implements IOlprocEventHandler
{
    @Override
    public void handleInfo(final String message, final UserReportGenerator.type type)
    {
        report("INFO", type, message, null);
    }

    @Override
    public void handleWarning(final String message, final UserReportGenerator.type type)
    {
        report("WARNING", type, message, null);
    }

    @Override
    public void handleWarning(final String message, final UserReportGenerator.type type, final Exception exception)
    {
        report("WARNING", type, message, exception);
    }

    @Override
    public void handleError(final String message, final UserReportGenerator.type type, final Exception exception)
    {
        report("ERROR", type, message, exception);
    }

    @Override
    public void handleInfoWithPrompt(final String message)
    {
        report("INFO", UserReportGenerator.type.UNSPECIFIED, message, null);
        prompt(message, "Information", JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public void handleWarningWithPrompt(final Exception exception, final String message)
    {
        report("WARNING", UserReportGenerator.type.UNSPECIFIED, message, exception);
        prompt(message, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    @Override
    public void handleErrorWithPrompt(final Exception exception, final String message)
    {
        report("ERROR", UserReportGenerator.type.UNSPECIFIED, message, exception);
        prompt(message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    private void report(final String level, final UserReportGenerator.type type, final String message, final Exception exception)
    {
        // Only the exception's message is printed, not its stack trace. For example, level ERROR,
        // message "Save failed" and an exception whose message is "denied" print "[ERROR] [<type>]
        // Save failed (denied)"; with no exception the part in brackets is left off.
        System.out.println("[" + level + "] [" + type + "] " + message + (exception == null ? "" : " (" + exception.getMessage() + ")"));
    }

    /**
     * Shown on the Swing thread, so the caller, which may be the generation thread, does not wait for it.
     */
    private void prompt(final String message, final String title, final int messageType)
    {
        // With a null parent, the dialog is centred on the screen rather than on a window.
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(null, message, title, messageType));
    }
}
