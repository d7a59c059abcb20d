package com.torlalio.lovecalculator.entity;

/**
 * A row of the history table: the same fields as a stored pair.
 */
public class History extends User {
}
