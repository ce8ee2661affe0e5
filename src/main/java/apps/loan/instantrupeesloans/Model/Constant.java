package apps.loan.instantrupeesloans.Model;

public class Constant {

    /**
     * Every endpoint below is built by appending a script name to this base, so it must keep its
     * trailing slash. The "loan.api" system property replaces it, e.g. to reach a local server.
     */
    public static final String Loan_Api = System.getProperty("loan.api", "https://backend.example/instant_loan/");

    public static final String login = Loan_Api+"user_login.php";
    public static final String register = Loan_Api+"insert_user.php";
    public static final String apply_loan = Loan_Api+"apply_loan.php";
    public static final String home_screen = Loan_Api+"homescreen.php";
    public static final String start_screen = Loan_Api+"startscreen.php";
    public static final String get_review = Loan_Api+"get_review.php";
    public static final String review = Loan_Api+"insert_review.php";
}
