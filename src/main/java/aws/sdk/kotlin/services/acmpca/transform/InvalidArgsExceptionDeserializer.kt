/*
 * Builds an InvalidArgsException by reading the error response body into its builder.
 */
package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.InvalidArgsException
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class InvalidArgsExceptionDeserializer : HttpDeserialize<InvalidArgsException> {
    override suspend fun deserialize(context: ExecutionContext, response: HttpResponse): InvalidArgsException {
        val builder = InvalidArgsException.Builder()
        // When readAll yields null, the builder is left unfilled and the exception is built
        // without body fields.
        response.body.readAll()?.let { deserializeInvalidArgsExceptionError(builder, it) }
        return builder.build()
    }
}
