// Stand-in for library code (Play Billing screen state, datatransport context builder role): named values.
package state;

public class StateRecord {
    public String name;
    public Object attachment;
    public Object payload;
    public Object client;

    public void setName(String name) {
        this.name = name;
    }

    public Object build() {
        return this;
    }
}
