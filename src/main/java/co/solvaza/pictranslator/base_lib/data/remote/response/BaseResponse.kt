/*
 * Declares an empty response class with no fields or behavior.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response

class BaseResponse;
