/*
 * Holds a session id and an express id behind public fields and matching getters and setters; it
 * uses java.io.Serializable rather than Parcelable.
 */
package cn.drasavia.pro.postcourier.entity;

import java.io.Serializable;

public class LoginUserBean  implements Serializable {


    public String sessionId;
    public int expressId;

    public void setExpressId(int expressId) {
        this.expressId = expressId;
    }

    public int getExpressId() {
        return expressId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
