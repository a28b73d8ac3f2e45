/*
 * Holds an empty main method; running it does nothing.
 */
package pams.function.mdp.accredit.entity;

public class Main {
    public static void main(String[] args) {
    }
}
