/*
 * Holds one app entry parsed from JSON and orders entries by ascending priority for
 * Collections.sort. Links and names are read through accessors that strip backslashes.
 */
package app.news;

public class AppInfo implements Comparable{
    public String iconLink, name, link, category;
    public int priority;

    public AppInfo(String name, String link, String iconLink, String category, int priority) {
        this.iconLink = iconLink;
        this.name = name;
        this.link = link;
        this.category = category;
        this.priority = priority;
    }

    @Override
    public int compareTo(Object another) {        return this.priority - ((AppInfo)another).priority;
    }

    /**
     * Drops every backslash, so the text a\/b becomes a/b.
     */
    public static String removeEscapes(String string) {
        String msg = "";
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) == '\\')
                continue;
            msg = msg + string.charAt(i);        }
        return msg;
    }

    public String getLink() {
        return removeEscapes(link);    }

    public String getName() {
        return removeEscapes(name);    }

}
