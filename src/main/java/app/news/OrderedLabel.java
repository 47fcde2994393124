/*
 * A key/value pair with an integer rank that sorts by rank, plus a helper that turns an
 * underscore-separated key into display text.
 */
package app.news;

public class OrderedLabel implements Comparable {
    public String key, value;
    public int order;

    @Override
    public int compareTo(Object o) {
        // Sign of the difference gives the order; ranks 2 and 5 give -3, so 2 sorts first.
        return this.order - ((OrderedLabel)o).order;
    }

    public OrderedLabel(String key, String value, int order) {
        this.key = key;
        this.value = value;
        this.order = order;
    }

    /**
     * Underscores become spaces and the first character after each one is upper-cased, others left
     * as is: "top_stories" gives "Top Stories", an empty key gives "".
     */
    public static String toDisplayText(String key) {

        String result = "";
        boolean nextCapital = true;
        for (int i = 0 ; i < key.length() ; i++) {

            if (key.charAt(i) == '_') {
                result += " ";
                nextCapital = true;
            } else if (nextCapital) {
                result += key.substring(i, i+1).toUpperCase();
                nextCapital = false;
            } else {
                result += key.charAt(i);
            }
        }

        return result;
    }

}
