/*
 * Captures a GetCertificateAuthorityCsr request with its operation and client, and performs the
 * call only when the object is invoked as a suspend function.
 */
package aws.sdk.kotlin.services.acmpca

import aws.sdk.kotlin.services.acmpca.model.GetCertificateAuthorityCsrRequest
import aws.sdk.kotlin.services.acmpca.model.GetCertificateAuthorityCsrResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

/**
 * Sends [request] through [operation] using the HTTP handler of [client].
 */
class DefaultAcmPcaClientGetCertificateAuthorityCsrInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<GetCertificateAuthorityCsrRequest, GetCertificateAuthorityCsrResponse>,
    private val client: DefaultAcmPcaClient,
    private val request: GetCertificateAuthorityCsrRequest,
) : suspend (CoroutineScope) -> GetCertificateAuthorityCsrResponse {
    /**
     * Suspends until the round trip finishes; because roundTrip is a suspend call, invoke must
     * itself be suspend and run in a coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope): GetCertificateAuthorityCsrResponse {
        return operation.roundTrip(client.client, request)
    }
}
