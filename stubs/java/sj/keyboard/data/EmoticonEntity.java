// Stand-in for XhsEmoticonsKeyboard's EmoticonEntity (not served): one emoticon, its image URI and the text it stands for.
package sj.keyboard.data;

public class EmoticonEntity {
    private String iconUri;
    private String content;

    public EmoticonEntity() {
    }

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
