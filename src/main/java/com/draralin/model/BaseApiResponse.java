package com.draralin.model;

/**
 * Superclass of OpenAssignmentdata; the load fields it reads are all declared there.
 */
public class BaseApiResponse {
}
