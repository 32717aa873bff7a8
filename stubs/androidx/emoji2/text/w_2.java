// Stand-in for emoji2's obfuscated EmojiSpan: marks the chars of one emoji in a text, which edits keep whole.
package androidx.emoji2.text;

public class w_2 {
}
