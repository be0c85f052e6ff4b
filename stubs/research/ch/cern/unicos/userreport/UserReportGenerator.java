// Stand-in for the hosting application's UserReportGenerator: only the report type of a message.
package research.ch.cern.unicos.userreport;

public class UserReportGenerator
{
    public enum type
    {
        PROGRAM, DATA, UNSPECIFIED
    }
}
