package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("TwitterAccount")
public class TwitterAccount extends UserAccount {

    private static final long serialVersionUID = 1L;

    public TwitterAccount(){}

    public TwitterAccount( String session ){
        super( session );
    }

    /**
     * Return an identical copy of this
     * @return Object
     * @throws CloneNotSupportedException
     */
    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {

        // Base clone
        TwitterAccount copy = (TwitterAccount)super.clone();
        // Return
        return copy;
    }

    /**
     * Return 'true' if user is authenticated else 'false'
     * @return boolean
     */
    @Override
    @JsonIgnore
    public boolean isAuthenticated(){

        // The account counts as authenticated as soon as a session identifier is present; nothing
        // here checks it against Twitter.
        return (getSessionIdentifier() != null);
    }


}
