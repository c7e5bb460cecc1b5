package co.cytador.cytador.main.auth.login;

/**
 * One onboarding page: a drawable resource id and two lines of text.
 */
public class TutorialMeta {
    private int drawable;
    private String firstLine;
    private String secondLine;

    public TutorialMeta(int drawable, String firstLine, String secondLine) {
        this.drawable = drawable;
        this.firstLine = firstLine;
        this.secondLine = secondLine;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getFirstLine() {
        return firstLine;
    }

    public String getSecondLine() {
        return secondLine;
    }
}
