package apps.loan.instantrupeesloans.Model;

/**
 * One currency entry, drawn by Currency_Adapter through getCurrency(); toString() gives the same
 * text, which is what the apply screen sends for the selected item.
 */
public class Currency_getset {

    String currency;

    public Currency_getset(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Must match getCurrency(). The selected item's toString() is the text sent, for example
     * "INR".
     */
    @Override
    public String toString() {
        return currency;
    }
}
