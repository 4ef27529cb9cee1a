package android.databinding;

/**
 * Generated per app by the data binding compiler. The app binds each item through its
 * binding's own bind(), so only the minimum SDK that ViewDataBinding reads is needed.
 */
class DataBinderMapper {
    /**
     * Java copies static final constants into the classes that read them, so changing this needs
     * those classes rebuilt.
     */
    static final int TARGET_MIN_SDK = 16;
}
