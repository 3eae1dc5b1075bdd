package uk.vallaren.connect.listener;

public interface ReportListener
{
    /**
     * onReportTextWithCode is the variant that also carries an integer code.
     */
    void onReportText(String uuid, String text);
    void onReportTextWithCode(String uuid, String text, int code);
}
