package trackparams;

/** Stand-in for the Matomo-style tracker's query parameters (the library is not served). */
public enum QueryParams {
    VISIT_SCOPE_CUSTOM_VARIABLES("_cvar"),
    URL_PATH("url"),
    ACTION_NAME("action_name"),
    EVENT_CATEGORY("e_c"),
    EVENT_ACTION("e_a"),
    EVENT_NAME("e_n"),
    SEARCH_KEYWORD("search"),
    SEARCH_NUMBER_OF_HITS("search_count");

    private final String value;

    QueryParams(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
