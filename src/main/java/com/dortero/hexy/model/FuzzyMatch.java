/*
 * Tests whether a typed filter matches the start of a token, allowing a typed character to differ
 * from the token's as long as it lies next to that key on a lowercase QWERTY layout. The neighbour
 * table is built once into an unmodifiable map.
 */
package com.dortero.hexy.model;

import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FuzzyMatch {

    private static final Map<String, ImmutableSet<String>> LAYOUT = createQwertyMap();

    /**
     * Compares the filter with the token's first flen characters. The result is true for an exact
     * prefix, or when every differing character is a neighbour and the filter has at least two
     * characters. Example: "ga" matches "facebook" since g lies next to f, but "g" alone does not.
     * Matching is case-sensitive, and only lowercase letters appear in the table.
     */
    public static boolean match(String filter, String token) {
        int flen = filter.length();
        int tlen = token.length();

        if (flen > tlen) {
            return false;
        }

        // An empty filter matches any token, including an empty one.
        if (flen == 0) {
            return true;
        }

        boolean isMatch = true;
        boolean isNear = false;
        for (int i = 0; i < flen; i++) {
            if (filter.charAt(i) != token.charAt(i)) {
                isMatch = false;
                String fchar = Character.toString(filter.charAt(i));
                String tchar = Character.toString(token.charAt(i));

                // The neighbour set is looked up by the filter's character. The sets are not all
                // symmetric: z lists d, but d does not list z.
                if (LAYOUT.containsKey(fchar) && LAYOUT.get(fchar).contains(tchar)) {
                    isNear = true;
                } else {
                    isNear = false;
                    break;
                }
            }
        }
        return isMatch || (isNear && flen > 1);
    }

    /**
     * Simple QWERTY keyboard layout mapping each letter to its neighbouring keys.
     *
     * @return qwerty like keyboard layout
     */
    private static Map<String, ImmutableSet<String>> createQwertyMap() {
        Map<String, ImmutableSet<String>> qwerty = new HashMap<String, ImmutableSet<String>>();
        qwerty.put("q", ImmutableSet.of("w", "a"));
        qwerty.put("w", ImmutableSet.of("q", "a", "s", "e"));
        qwerty.put("e", ImmutableSet.of("w", "s", "d", "r"));
        qwerty.put("r", ImmutableSet.of("e", "d", "f", "t"));
        qwerty.put("t", ImmutableSet.of("r", "f", "g", "y"));
        qwerty.put("y", ImmutableSet.of("t", "g", "h", "u"));
        qwerty.put("u", ImmutableSet.of("y", "h", "j", "i"));
        qwerty.put("i", ImmutableSet.of("u", "j", "k", "o"));
        qwerty.put("o", ImmutableSet.of("i", "k", "l", "p"));
        qwerty.put("p", ImmutableSet.of("o", "l"));

        qwerty.put("a", ImmutableSet.of("q", "w", "s"));
        qwerty.put("s", ImmutableSet.of("a", "w", "e", "d", "z"));
        qwerty.put("d", ImmutableSet.of("s", "e", "r", "f", "x"));
        qwerty.put("f", ImmutableSet.of("d", "r", "t", "g", "c"));
        qwerty.put("g", ImmutableSet.of("f", "t", "y", "h", "v"));
        qwerty.put("h", ImmutableSet.of("g", "y", "u", "j", "b"));
        qwerty.put("j", ImmutableSet.of("h", "u", "i", "k", "n"));
        qwerty.put("k", ImmutableSet.of("j", "i", "o", "l", "m"));
        qwerty.put("l", ImmutableSet.of("k", "o", "p"));

        qwerty.put("z", ImmutableSet.of("s", "d", "x"));
        qwerty.put("x", ImmutableSet.of("z", "d", "c"));
        qwerty.put("c", ImmutableSet.of("x", "f", "v"));
        qwerty.put("v", ImmutableSet.of("c", "g", "b"));
        qwerty.put("b", ImmutableSet.of("v", "h", "n"));
        qwerty.put("n", ImmutableSet.of("b", "j", "m"));
        qwerty.put("m", ImmutableSet.of("n", "k"));

        return Collections.unmodifiableMap(qwerty);
    }
}
