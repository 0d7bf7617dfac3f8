package review6

interface ReviewUseCase {
    operator fun invoke()
}
