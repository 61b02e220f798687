/*
 * Callback interface taking a WordEntry, an int game type and two strings.
 */
package app.listener;

import app.data.WordEntry;

public interface WordSelectListener
{
    void onWordSelected(WordEntry word, int gameType, String str, String str2);
}
