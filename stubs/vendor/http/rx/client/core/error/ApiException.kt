// Stand-in for the request helper library (no registry serves it): a failed request.
package vendor.http.rx.client.core.error

class ApiException(val errorMessage: String) : Exception(errorMessage)
