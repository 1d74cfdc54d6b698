/*
 * Has no fields, so any JSON object reply parses to a bare instance.
 */
package ro.velverex.android.jalriria.api_mvp.response;

public class DeleteAddressResponse
{
}
