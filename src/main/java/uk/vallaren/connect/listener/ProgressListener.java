/*
 * Reports progress as current out of target, plus completion or failure.
 */
package uk.vallaren.connect.listener;

public interface ProgressListener
{
    public void onFailed();
    public void onProgress(final int current, final int target);
    public void onFinished();
}
