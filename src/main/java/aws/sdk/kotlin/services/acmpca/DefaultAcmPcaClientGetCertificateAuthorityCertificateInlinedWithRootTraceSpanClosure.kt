/*
 * Binds a GetCertificateAuthorityCertificate operation, client and request into one object
 * implementing suspend (CoroutineScope) -> response, so the call can run later inside whatever
 * code invokes it.
 */
package aws.sdk.kotlin.services.acmpca

import aws.sdk.kotlin.services.acmpca.model.GetCertificateAuthorityCertificateRequest
import aws.sdk.kotlin.services.acmpca.model.GetCertificateAuthorityCertificateResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

/**
 * Sends [request] through [operation] using the HTTP handler of [client].
 */
class DefaultAcmPcaClientGetCertificateAuthorityCertificateInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<GetCertificateAuthorityCertificateRequest, GetCertificateAuthorityCertificateResponse>,
    private val client: DefaultAcmPcaClient,
    private val request: GetCertificateAuthorityCertificateRequest,
) : suspend (CoroutineScope) -> GetCertificateAuthorityCertificateResponse {
    override suspend fun invoke(scope: CoroutineScope): GetCertificateAuthorityCertificateResponse {
        // client.client supplies the HTTP client that roundTrip sends through, and the result is
        // the response the operation builds from the reply.
        return operation.roundTrip(client.client, request)
    }
}
