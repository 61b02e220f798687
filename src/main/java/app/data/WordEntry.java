/*
 * Immutable value for one word row, made of id, text and integer type, with field-wise equals,
 * hashCode and toString.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class WordEntry
{
    public final int id;

    public final String text;

    public final int type;

    public WordEntry(int id, String text, int type)
    {
        this.id = id;
        this.text = text;
        this.type = type;
    }

    /**
     * Equal for the same object, or for another WordEntry with matching id, text and type; null
     * texts compare equal.
     */
    public boolean equals(Object other)
    {
        boolean bool;

        if (this != other)
        {
            if ((other instanceof WordEntry))
            {
                WordEntry word = (WordEntry)other;
                if ((id == word.id) && (Intrinsics.areEqual(text, word.text)) && (type == word.type))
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
     * Computes (id*31 + text hash)*31 + type, counting a null text as 0; id 2, null text and type
     * 1 give (62+0)*31+1 = 1923.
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
        StringBuilder builder = new StringBuilder();
        builder.append("Word(id=");
        builder.append(id);
        builder.append(", text=");
        builder.append(text);
        builder.append(", type=");
        builder.append(type);
        builder.append(")");
        return builder.toString();
    }
}
