/*
 * Pairs a response code with a message; only code 0 counts as success.
 */
package billing;

/**
 * STAND-IN for the market billing library's result: response 0 is success.
 */
public class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message + " (response: " + response + ")";
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
