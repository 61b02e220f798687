/*
 * Immutable value holding one history row, namely its id, action, result and clock time. It has
 * field-by-field equality, a matching hash and a readable string form.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryRecord
{
    public final String action;

    public final int id;

    public final String result;

    public final String time;

    public HistoryRecord(int id, String action, String result, String time)
    {
        this.id = id;
        this.action = action;
        this.result = result;
        this.time = time;
    }

    /**
     * True for the same object, or for another HistoryRecord whose id and three strings all match;
     * Intrinsics.areEqual treats two nulls as equal.
     */
    public boolean equals(Object other)
    {
        boolean bool;

        if (this != other)
        {
            if ((other instanceof HistoryRecord))
            {
                HistoryRecord record = (HistoryRecord)other;
                if ((id == record.id) && (Intrinsics.areEqual(action, record.action)) && (Intrinsics.areEqual(result, record.result)) && (Intrinsics.areEqual(time, record.time)))
                {
                    bool = true;
                    return bool;
                }
            }
            bool = false;
        }
        else
        {
            bool = true;
            return bool;
        }
        return bool;
    }

    /**
     * Folds the fields in declaration order with multiplier 31, counting null strings as 0, so
     * equal records hash alike. For example, id 1 with all strings null gives (31*31+0)*31+0 =
     * 29791.
     */
    public int hashCode()
    {
        int i = id * 31;
        String str = action;
        int j = 0;
        int k;
        if (str != null)
        {
            k = str.hashCode();
        }
        else
        {
            k = 0;
        }
        int m = (i + k) * 31;
        String str2 = result;
        int n;
        if (str2 != null)
        {
            n = str2.hashCode();
        }
        else
        {
            n = 0;
        }
        String str3 = time;
        if (str3 != null)
        {
            j = str3.hashCode();
        }
        return (m + n) * 31 + j;
    }

    /**
     * Produces text of the form Word2(id=..., action=..., result=..., time=...).
     */
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("Word2(id=");
        builder.append(id);
        builder.append(", action=");
        builder.append(action);
        builder.append(", result=");
        builder.append(result);
        builder.append(", time=");
        builder.append(time);
        builder.append(")");
        return builder.toString();
    }
}
