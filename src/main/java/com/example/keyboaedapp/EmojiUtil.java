/*
 * Turns text into a string of emoji and back, keyed by an integer seed. Both directions rebuild
 * the same two disjoint emoji lists by walking the fixed code-point ranges and letting a seeded
 * Random send each emoji either to the digit alphabet or to the separator set. Decoding therefore
 * recovers the text only when given the seed used to encode. Each input code point becomes a group
 * of base-N digits, where N is the alphabet size, and groups are joined by a randomly chosen
 * separator emoji.
 */
package com.example.keyboaedapp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EmojiUtil {
    // Rangos de Unicode para los emojis que deseas masivizar
    private static final int[][] EMOJI_RANGES = {
            {0x1F600, 0x1F636},
            {0x1F300, 0x1F320},
            {0x1F680, 0x1F6A3},
            {0x2700, 0x2752},
            {0x2600, 0x2613},
    };

    private static boolean isGraphical(int codePoint) {
        return codePoint > 31 &&
                codePoint != 127 &&
                !(codePoint >= 65024 && codePoint <= 65039) &&
                !(codePoint >= 8205 && codePoint <= 8207);
    }

    private static Random seededRandom(int seed) {
        return new Random(seed);
    }

    /**
     * The same Random first decides the split and only then picks separators, so the split draws
     * match those in decodeEmoji; reordering these calls would make the two methods build
     * different lists.
     */
    public static String encodeEmoji(String input, int seed) {
        List<String> alphabet = new ArrayList<>();
        List<String> spaceEmojis = new ArrayList<>();
        Random rng = seededRandom(seed);

        for (int[] range : EMOJI_RANGES) {
            for (int code = range[0]; code <= range[1]; code++) {
                if (isGraphical(code)) {
                    String emoji = new String(Character.toChars(code));
                    if (!emoji.contains("?")) {
                        if (rng.nextBoolean()) {
                            alphabet.add(emoji);
                        } else {
                            spaceEmojis.add(emoji);
                        }
                    }
                }
            }
        }

        StringBuilder encoded = new StringBuilder();
        for (int i = 0; i < input.length(); ) {
            int codePoint = input.codePointAt(i);
            String emoji = intToEmoji(codePoint, alphabet);
            encoded.append(emoji);

            // Agregar un emoji aleatorio entre los codificados, pero no al final
            if (i + Character.charCount(codePoint) < input.length()) {
                // Separators go only between groups, never after the last one; the decoder flushes
                // its final buffer to cover that.
                String spaceEmoji = spaceEmojis.get(rng.nextInt(spaceEmojis.size()));
                encoded.append(spaceEmoji);
            }

            i += Character.charCount(codePoint);
        }

        return encoded.toString();
    }

    /**
     * Writes n in base alphabet.size(), finding the least significant digit first and inserting it
     * at the front. With 50 entries, 65 gives 65 % 50 = 15 and then 1, so the result is
     * alphabet[1] followed by alphabet[15]. Zero is returned directly because the loop would
     * otherwise produce an empty string.
     */
    private static String intToEmoji(int n, List<String> alphabet) {
        StringBuilder emoji = new StringBuilder();
        int base = alphabet.size();
        if (n == 0) return alphabet.get(0);
        while (n > 0) {
            emoji.insert(0, alphabet.get(n % base));
            n /= base;
        }
        return emoji.toString();
    }

    public static String decodeEmoji(String emojiStr, int seed) {
        List<String> alphabet = new ArrayList<>();
        List<String> spaceEmojis = new ArrayList<>();
        // Must draw the same nextBoolean sequence over the same ranges as encodeEmoji so that both
        // lists come out identical.
        Random rng = new Random(seed);

        for (int[] range : EMOJI_RANGES) {
            for (int code = range[0]; code <= range[1]; code++) {
                if (isGraphical(code)) {
                    String emoji = new String(Character.toChars(code));
                    if (!emoji.contains("?")) {
                        if (rng.nextBoolean()) {
                            alphabet.add(emoji);
                        } else {
                            spaceEmojis.add(emoji);
                        }
                    }
                }
            }
        }

        StringBuilder decodedMessage = new StringBuilder();
        StringBuilder emojiBuffer = new StringBuilder();
        for (int i = 0; i < emojiStr.length(); ) {
            int codePoint = emojiStr.codePointAt(i);
            String emoji = new String(Character.toChars(codePoint));

            // Any code point that is not a separator is treated as a digit of the current group.
            if (spaceEmojis.contains(emoji)) {
                // Procesar el emoji acumulado
                int n = emojiToInt(emojiBuffer.toString(), alphabet);
                // A group containing an emoji outside the alphabet yields -1 and is dropped rather
                // than decoded.
                if (n >= 0) {
                    decodedMessage.appendCodePoint(n);
                }
                emojiBuffer.setLength(0); // Resetear el bufer de emojis
            } else {
                emojiBuffer.append(emoji);
            }

            i += Character.charCount(codePoint);
        }

        // Procesar el último grupo de emojis si existen
        if (emojiBuffer.length() > 0) {
            int n = emojiToInt(emojiBuffer.toString(), alphabet);
            if (n >= 0) {
                decodedMessage.appendCodePoint(n);
            }
        }

        return decodedMessage.toString();
    }

    /**
     * Reads the digits most significant first as n = n * size + index, so alphabet[1],
     * alphabet[15] with 50 entries gives 1*50+15 = 65.
     */
    private static int emojiToInt(String emojiStr, List<String> alphabet) {
        int n = 0;
        for (int i = 0; i < emojiStr.length(); ) {
            int codePoint = emojiStr.codePointAt(i);
            String emoji = new String(Character.toChars(codePoint));
            int index = alphabet.indexOf(emoji);
            if (index == -1) return -1; // Emoji no encontrado
            n = n * alphabet.size() + index;
            i += Character.charCount(codePoint);
        }
        return n;
    }
}
