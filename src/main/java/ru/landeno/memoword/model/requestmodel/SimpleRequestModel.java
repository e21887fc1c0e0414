package ru.landeno.memoword.model.requestmodel;

/**
 * Simple model for Memoword request
 */

public class SimpleRequestModel extends BaseRequestModel {
}
