/*
 * Contract for showing and hiding a list footer.
 */
package com.sylarix.cs.message;

public interface IShowFooter {
    void showFooter();
    void hideFooter();
}
