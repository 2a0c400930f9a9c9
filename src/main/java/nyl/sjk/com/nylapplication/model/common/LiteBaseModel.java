package nyl.sjk.com.nylapplication.model.common;

import java.io.Serializable;

/**
 * Common superclass of the http models and of the beans kept in the local store. It declares no
 * field, so it never clashes with a subclass's JSON keys (subclasses map "id" to idX).
 */
public class LiteBaseModel implements Serializable {
}
