package v4;

// The provider of the system's media routes.
public class m_2 extends v_2 {
    public m_2(Object context, b_2 callback) {
        super(context);
        this.d = callback;
    }
}
