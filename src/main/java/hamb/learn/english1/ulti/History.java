/*
 * Holds one translation record: an id, source text and language, and target text and language, set
 * only in the constructor and read through getters.
 */
package hamb.learn.english1.ulti;

public class History {
    private int id;
    private String langfrom;
    private String langto;
    private String textfrom;
    private String textto;

    /**
     * Parameter order is not field order: source text comes before its language, but target
     * language comes before its text.
     */
    public History(int id, String textfrom, String langfrom, String langto, String textto) {
        this.id = id;
        this.langfrom = langfrom;
        this.langto = langto;
        this.textfrom= textfrom;
        this.textto = textto;
    }

    public String getLangfrom() {
        return langfrom;
    }

    public String getTextfrom() {
        return textfrom;
    }

    public String getLangto() {
        return langto;
    }

    public String getTextto() {
        return textto;
    }

    public int getId() {
        return id;
    }
}
