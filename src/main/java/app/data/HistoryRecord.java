package app.data;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value holding one history row: its id, action, result and the HH:mm:ss time it was
 * stored.
 */
public final class HistoryRecord
{
    public final String action;

    public final int id;

    public final String result;

    public final String time;

    public HistoryRecord(int paramInt, String paramString1, String paramString2, String paramString3)
    {
        id = paramInt;
        action = paramString1;
        result = paramString2;
        time = paramString3;
    }

    /**
     * Two records are equal only when the id and all three strings match, and null strings are
     * compared as values.
     */
    public boolean equals(Object paramObject)
    {
        boolean bool;

        if (this != paramObject)
        {
            if ((paramObject instanceof HistoryRecord))
            {
                HistoryRecord localWord2 = (HistoryRecord)paramObject;
                if ((id == localWord2.id) && (Intrinsics.areEqual(action, localWord2.action)) && (Intrinsics.areEqual(result, localWord2.result)) && (Intrinsics.areEqual(time, localWord2.time)))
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
     * Combines id, action, result and time with the multiplier 31, counting a null string as 0.
     * Equal records therefore always get equal hashes.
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

    public String toString()
    {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("Word2(id=");
        localStringBuilder.append(id);
        localStringBuilder.append(", action=");
        localStringBuilder.append(action);
        localStringBuilder.append(", result=");
        localStringBuilder.append(result);
        localStringBuilder.append(", time=");
        localStringBuilder.append(time);
        localStringBuilder.append(")");
        return localStringBuilder.toString();
    }
}
