package apps.loan.instantrupeesloans.Model;

/**
 * One country entry, drawn by Country_Adapter through getCountry().
 */
public class Cget_set {

    String country;

    public Cget_set(String country) {
        this.country = country;
    }

    /**
     * Returns the text exactly as given to the constructor, null included.
     */
    public String getCountry() {
        return country;
    }
}
