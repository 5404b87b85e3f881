package peldalix.click;

// Callback hasil dari API Client
public interface RequestCallback {
    void onResponse(String tag, String response);
    void onNoInternet();
}
