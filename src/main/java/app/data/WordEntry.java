package app.data;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value holding one row of word_tb: its id, word text and type.
 */
public final class WordEntry
{
    public final int id;

    public final String text;

    public final int type;

    public WordEntry(int paramInt1, String paramString, int paramInt2)
    {
        this.id = paramInt1;
        this.text = paramString;
        this.type = paramInt2;
    }

    /**
     * Equal only when id, text and type all match.
     */
    public boolean equals(Object paramObject)
    {
        boolean bool;

        if (this != paramObject)
        {
            if ((paramObject instanceof WordEntry))
            {
                WordEntry localWord = (WordEntry)paramObject;
                if ((id == localWord.id) && (Intrinsics.areEqual(text, localWord.text)) && (type == localWord.type))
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
     * Computed as (id * 31 + textHash) * 31 + type, with a null text counted as 0. This stays
     * consistent with equals.
     */
    public int hashCode()
    {
        int i = id;
        int m;
        int j = i * 31;
        String str = text;
        if (str != null)
        {
            m = str.hashCode();
        }
        else
        {
            m = 0;
        }
        int k = (j + m) * 31;
        return k + type;

    }

    public String toString()
    {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("Word(id=");
        localStringBuilder.append(id);
        localStringBuilder.append(", text=");
        localStringBuilder.append(text);
        localStringBuilder.append(", type=");
        localStringBuilder.append(type);
        localStringBuilder.append(")");
        return localStringBuilder.toString();
    }
}
