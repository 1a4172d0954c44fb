/*
 * Holds a fixed table that pairs single-character strings with an angle and two float offsets, and
 * answers two lookups over it. getSetting scans the table in order for an exact string match and
 * returns the whole entry, or null when the character is not listed. isPunctuationMark checks a
 * separate, shorter list and never reads the table. All state is static and final, so the lookups
 * need no setup and no call order.
 */
package net.obdefen.util.widget;

/**
 * Each instance is one immutable row of the table: the key string plus the three numbers given to
 * the constructor, stored without change.
 */
public class CharSetting {

    /**
     * Key that getSetting compares with String.equals against the whole argument, so an entry
     * matches only a string with exactly the same characters; a one-character entry never matches
     * a longer string that starts with it.
     */
    public final String charcter;
    /**
     * Stored exactly as passed; the table uses 0, 90 and -90, and nothing in this class turns the
     * number into anything else.
     */
    public final float angle;
    /**
     * First offset, kept as given; in the table it ranges from -1 for the opening bracket entry to
     * 0.7 for the two punctuation entries.
     */
    public final float x;
    /**
     * Second offset, kept as given; for example "ー" stores 0.9 here while every Latin letter entry
     * stores -0.1.
     */
    public final float y;
    /**
     * Lookup table read by getSetting from index 0 upward, so order decides the winner: if a
     * string were listed twice, only the earlier entry would ever be returned. To change how a
     * character is handled, edit its row here; adding a row to this table does not make
     * isPunctuationMark return true for it.
     */
    public static final CharSetting[] settings = {
            // 句読点
            new CharSetting( "、", 0, 0.7f, -0.6f ),
            new CharSetting( "。", 0, 0.7f, -0.6f ),
            // カギ括弧
            new CharSetting( "「", 90, -1, -0.3f ),
            new CharSetting( "」", 90, -1, 0.0f ),
            // 拗音・促音（ひらがな）など
            new CharSetting( "ぁ", 0, 0.1f, -0.1f ),
            new CharSetting( "ぃ", 0, 0.1f, -0.1f ),
            new CharSetting( "ぅ", 0, 0.1f, -0.1f ),
            new CharSetting( "ぇ", 0, 0.1f, -0.1f ),
            new CharSetting( "ぉ", 0, 0.1f, -0.1f ),
            new CharSetting( "っ", 0, 0.1f, -0.1f ),
            new CharSetting( "ゃ", 0, 0.1f, -0.1f ),
            new CharSetting( "ゅ", 0, 0.1f, -0.1f ),
            new CharSetting( "ょ", 0, 0.1f, -0.1f ),
            // 拗音・促音（カタカナ）など
            new CharSetting( "ァ", 0, 0.1f, -0.1f ),
            new CharSetting( "ィ", 0, 0.1f, -0.1f ),
            new CharSetting( "ゥ", 0, 0.1f, -0.1f ),
            new CharSetting( "ェ", 0, 0.1f, -0.1f ),
            new CharSetting( "ォ", 0, 0.1f, -0.1f ),
            new CharSetting( "ッ", 0, 0.1f, -0.1f ),
            new CharSetting( "ャ", 0, 0.1f, -0.1f ),
            new CharSetting( "ュ", 0, 0.1f, -0.1f ),
            new CharSetting( "ョ", 0, 0.1f, -0.1f ),
            // ー
            new CharSetting( "ー", -90, 0.0f, 0.9f ),
            // ====================
            // 半角英数
            // ====================
            // 小さい a ～ z
            new CharSetting( "a", 90, 0, -0.1f ),
            new CharSetting( "b", 90, 0, -0.1f ),
            new CharSetting( "c", 90, 0, -0.1f ),
            new CharSetting( "d", 90, 0, -0.1f ),
            new CharSetting( "e", 90, 0, -0.1f ),
            new CharSetting( "f", 90, 0, -0.1f ),
            new CharSetting( "g", 90, 0, -0.1f ),
            new CharSetting( "h", 90, 0, -0.1f ),
            new CharSetting( "i", 90, 0, -0.1f ),
            new CharSetting( "j", 90, 0, -0.1f ),
            new CharSetting( "k", 90, 0, -0.1f ),
            new CharSetting( "l", 90, 0, -0.1f ),
            new CharSetting( "m", 90, 0, -0.1f ),
            new CharSetting( "n", 90, 0, -0.1f ),
            new CharSetting( "o", 90, 0, -0.1f ),
            new CharSetting( "p", 90, 0, -0.1f ),
            new CharSetting( "q", 90, 0, -0.1f ),
            new CharSetting( "r", 90, 0, -0.1f ),
            new CharSetting( "s", 90, 0, -0.1f ),
            new CharSetting( "t", 90, 0, -0.1f ),
            new CharSetting( "u", 90, 0, -0.1f ),
            new CharSetting( "v", 90, 0, -0.1f ),
            new CharSetting( "w", 90, 0, -0.1f ),
            new CharSetting( "x", 90, 0, -0.1f ),
            new CharSetting( "y", 90, 0, -0.1f ),
            new CharSetting( "z", 90, 0, -0.1f ),
            // 大きい A ～ Z
            new CharSetting( "A", 90, 0, -0.1f ),
            new CharSetting( "B", 90, 0, -0.1f ),
            new CharSetting( "C", 90, 0, -0.1f ),
            new CharSetting( "D", 90, 0, -0.1f ),
            new CharSetting( "E", 90, 0, -0.1f ),
            new CharSetting( "F", 90, 0, -0.1f ),
            new CharSetting( "G", 90, 0, -0.1f ),
            new CharSetting( "H", 90, 0, -0.1f ),
            new CharSetting( "I", 90, 0, -0.1f ),
            new CharSetting( "J", 90, 0, -0.1f ),
            new CharSetting( "K", 90, 0, -0.1f ),
            new CharSetting( "L", 90, 0, -0.1f ),
            new CharSetting( "M", 90, 0, -0.1f ),
            new CharSetting( "N", 90, 0, -0.1f ),
            new CharSetting( "O", 90, 0, -0.1f ),
            new CharSetting( "P", 90, 0, -0.1f ),
            new CharSetting( "Q", 90, 0, -0.1f ),
            new CharSetting( "R", 90, 0, -0.1f ),
            new CharSetting( "S", 90, 0, -0.1f ),
            new CharSetting( "T", 90, 0, -0.1f ),
            new CharSetting( "U", 90, 0, -0.1f ),
            new CharSetting( "V", 90, 0, -0.1f ),
            new CharSetting( "W", 90, 0, -0.1f ),
            new CharSetting( "X", 90, 0, -0.1f ),
            new CharSetting( "Y", 90, 0, -0.1f ),
            new CharSetting( "Z", 90, 0, -0.1f ),
            // 全角英字 ａ～ｚ
            new CharSetting( "ａ", 90, 0, -0.1f ),
            new CharSetting( "ｂ", 90, 0, -0.1f ),
            new CharSetting( "ｃ", 90, 0, -0.1f ),
            new CharSetting( "ｄ", 90, 0, -0.1f ),
            new CharSetting( "ｅ", 90, 0, -0.1f ),
            new CharSetting( "ｆ", 90, 0, -0.1f ),
            new CharSetting( "ｇ", 90, 0, -0.1f ),
            new CharSetting( "ｈ", 90, 0, -0.1f ),
            new CharSetting( "ｉ", 90, 0, -0.1f ),
            new CharSetting( "ｊ", 90, 0, -0.1f ),
            new CharSetting( "ｋ", 90, 0, -0.1f ),
            new CharSetting( "ｌ", 90, 0, -0.1f ),
            new CharSetting( "ｍ", 90, 0, -0.1f ),
            new CharSetting( "ｎ", 90, 0, -0.1f ),
            new CharSetting( "ｏ", 90, 0, -0.1f ),
            new CharSetting( "ｐ", 90, 0, -0.1f ),
            new CharSetting( "ｑ", 90, 0, -0.1f ),
            new CharSetting( "ｒ", 90, 0, -0.1f ),
            new CharSetting( "ｓ", 90, 0, -0.1f ),
            new CharSetting( "ｔ", 90, 0, -0.1f ),
            new CharSetting( "ｕ", 90, 0, -0.1f ),
            new CharSetting( "ｖ", 90, 0, -0.1f ),
            new CharSetting( "ｗ", 90, 0, -0.1f ),
            new CharSetting( "ｘ", 90, 0, -0.1f ),
            new CharSetting( "ｙ", 90, 0, -0.1f ),
            new CharSetting( "ｚ", 90, 0, -0.1f ),
            // 全角英字 Ａ～Ｚ
            new CharSetting( "Ａ", 90, 0, -0.1f ),
            new CharSetting( "Ｂ", 90, 0, -0.1f ),
            new CharSetting( "Ｃ", 90, 0, -0.1f ),
            new CharSetting( "Ｄ", 90, 0, -0.1f ),
            new CharSetting( "Ｅ", 90, 0, -0.1f ),
            new CharSetting( "Ｆ", 90, 0, -0.1f ),
            new CharSetting( "Ｇ", 90, 0, -0.1f ),
            new CharSetting( "Ｈ", 90, 0, -0.1f ),
            new CharSetting( "Ｉ", 90, 0, -0.1f ),
            new CharSetting( "Ｊ", 90, 0, -0.1f ),
            new CharSetting( "Ｋ", 90, 0, -0.1f ),
            new CharSetting( "Ｌ", 90, 0, -0.1f ),
            new CharSetting( "Ｍ", 90, 0, -0.1f ),
            new CharSetting( "Ｎ", 90, 0, -0.1f ),
            new CharSetting( "Ｏ", 90, 0, -0.1f ),
            new CharSetting( "Ｐ", 90, 0, -0.1f ),
            new CharSetting( "Ｑ", 90, 0, -0.1f ),
            new CharSetting( "Ｒ", 90, 0, -0.1f ),
            new CharSetting( "Ｓ", 90, 0, -0.1f ),
            new CharSetting( "Ｔ", 90, 0, -0.1f ),
            new CharSetting( "Ｕ", 90, 0, -0.1f ),
            new CharSetting( "Ｖ", 90, 0, -0.1f ),
            new CharSetting( "Ｗ", 90, 0, -0.1f ),
            new CharSetting( "Ｘ", 90, 0, -0.1f ),
            new CharSetting( "Ｙ", 90, 0, -0.1f ),
            new CharSetting( "Ｚ", 90, 0, -0.1f ),
            // 全角のコロン、全角のセミコロン、全角スラッシュ
            new CharSetting( "：", 90, 0, -0.1f ),
            new CharSetting( "；", 90, 0, -0.1f ),
            new CharSetting( "／", 90, 0, -0.1f ),
            // 英記号「：」「;」「/」「.」
            new CharSetting( "", 90, 0, -0.1f ),
            new CharSetting( ":", 90, 0, -0.1f ),
            new CharSetting( ";", 90, 0, -0.1f ),
            new CharSetting( "/", 90, 0, -0.1f ),
            new CharSetting( ".", 90, 0, -0.1f ),
    };
    /**
     * Separate list used only by isPunctuationMark; it repeats the first four keys of settings,
     * and the two lists must be edited together if punctuation handling should match both lookups.
     */
    private static final String[] PUNCTUATION_MARK = new String[] {
            "、",
            "。",
            "「",
            "」"
            // 他にもあれば追加
    };

    // コンストラクタ
    public CharSetting( String character, float angle, float x, float y ) {
        // No check is made on the arguments; getSetting calls equals on every stored key, so a row
        // built with a null character would throw a NullPointerException during any lookup that
        // reaches it.
        this.charcter = character;
        this.angle = angle;
        this.x = x;
        this.y = y;
    }

    // 設定を取得
    public static CharSetting getSetting(String character) {
        // The loop index is declared outside the for statement but is not used after the loop.
        int i;
        // Linear scan, so cost grows with the table size; a miss always walks every row before
        // giving up.
        for ( i = 0; i < settings.length; i++) {
            // Calls equals on the stored key rather than on the argument, so getSetting(null)
            // finds nothing and returns null instead of throwing. Example: getSetting("ー") stops
            // at that row and returns angle -90, x 0.0, y 0.9.
            if( settings[i].charcter.equals( character ) ) {
                return settings[i];
            }
        }
        // Reached when no row matches; callers must handle null, for instance for any kanji, which
        // has no row.
        return null;
    }

    /**
     * 句読点か、カギかっこの場合は true を返す
     * @param character チェックする文字
     * @return true：句読点（カギかっこ含む） / false：句読点以外
     */
    public static boolean isPunctuationMark( String character ) {
        // Example: "「" matches the third element and returns true, while "ー" returns false even
        // though settings has a row for it; a null argument also returns false because
        // String.equals(null) is false.
        for( String chr: PUNCTUATION_MARK ) {
            if( chr.equals( character ) ) { return true; }
        }
        return false;
    }

}
