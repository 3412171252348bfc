package edu.berkeley.mip.swing;

/**
 * Tree counterpart of the other Generic*Adapter classes. ThesaurusTree only declares a field of
 * this type and never sets it, so it registers no handlers.
 */
public class GenericJTreeAdapter {
}
