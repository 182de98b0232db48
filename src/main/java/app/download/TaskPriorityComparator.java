/*
 * Orders map entries whose values are SortKey, with both fields descending: higher priority first,
 * then higher taskId. For example, priorities 5 and 2 put 5 first, and equal priorities with ids
 * 12 and 10 put 12 first.
 */
package app.download;

public final class TaskPriorityComparator implements java.util.Comparator
{
    @Override
    public final int compare(Object obj, Object obj2)
    {
        obj = (java.util.Map.Entry)obj;
        obj2 = (java.util.Map.Entry)obj2;
        int i = Integer.compare(((DownloadedTaskController.SortKey)((java.util.Map.Entry) (obj2)).getValue()).priority, ((DownloadedTaskController.SortKey)((java.util.Map.Entry) (obj)).getValue()).priority);
        if (i != 0)
        {
            return i;
        } else
        {
            return Long.compare(((DownloadedTaskController.SortKey)((java.util.Map.Entry) (obj2)).getValue()).taskId, ((DownloadedTaskController.SortKey)((java.util.Map.Entry) (obj)).getValue()).taskId);
        }
    }
}
